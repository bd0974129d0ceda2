package unnamed;

/**
 * The drag listener is used to notify about the annotation drag events.
 */
public interface AnnotationDragListener {

  /**
   * Called whenever the annotation drag is started.
   *
   * @param annotation the dragged annotation.
   */
  void onAnnotationDragStarted(Annotation annotation);

  /**
   * Called during annotation drag.
   *
   * @param annotation the dragged annotation.
   */
  void onAnnotationDrag(Annotation annotation);

  /**
   * Called when annotation drag is finished.
   *
   * @param annotation the dragged annotation.
   */
  void onAnnotationDragFinished(Annotation annotation);
}

package unnamed;

/**
 * The operation fold applies to its accumulator and each element.
 */
public interface BinaryFunction {
}

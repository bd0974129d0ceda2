package unnamed;

/**
 * Marks a continuation: something a suspended computation resumes through.
 */
public interface Resumable {
}

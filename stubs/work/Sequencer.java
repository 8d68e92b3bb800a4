// Stand-in for a task library's unit of work.
package work;

public interface Sequencer {
    Object compute() throws Exception;
}

/*
 * Receives render mode changes from ViewStateController, once before and once after each switch.
 */
package cn.norvavio.pdf.viewer.state;

public interface ViewStateListener {
    void beforeChange(int oldState, int newState);

    void afterChange(int oldState, int newState);
}

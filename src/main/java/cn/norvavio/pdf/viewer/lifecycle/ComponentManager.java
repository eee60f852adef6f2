/*
 * Process-wide registry of ReaderComponent instances, reached through a lazily created singleton.
 * register adds a component once and moves the state to 2. releaseAll detaches and removes every
 * component, newest first, and returns the state to 1. isActive and isPaused test bits 1 and 2 of
 * that state.
 */
package cn.norvavio.pdf.viewer.lifecycle;

import java.util.ArrayList;

public class ComponentManager {

    /**
     * Starts at 1, so isActive is true and isPaused false before anything registers.
     */
    private int state = 1;
    private ArrayList<ReaderComponent> components = new ArrayList<>();

    private static ComponentManager instance;

    public static ComponentManager getInstance() {
        if (ComponentManager.instance == null) {
            ComponentManager.instance = new ComponentManager();
        }
        return ComponentManager.instance;
    }

    public void register(ReaderComponent component) {
        if (!this.components.contains(component)) {
            this.components.add(component);
        }
        this.setState(2);
    }

    public void unregister(ReaderComponent component) {
        this.components.remove(component);
    }

    public void releaseAll() {
        // Each element is removed by index from the end before detach(false) is called, so nothing
        // shifts. Passing false keeps detach from calling unregister on the list this loop is
        // emptying.
        while (this.components.size() > 0) {
            int index = this.components.size() - 1;
            ReaderComponent component = this.components.get(index);
            this.components.remove(index);
            if (component != null)
                component.detach(false);
        }
        this.setState(1);
    }

    private void resetState() {
        this.state = 1;
    }

    /**
     * Setting the current value does nothing; otherwise the state is reset to 1 and then
     * overwritten, so in this class it only holds 1 or 2.
     */
    private void setState(int newState) {
        if (this.state == newState)
            return;
        this.resetState();
        this.state = newState;
    }

    public boolean isActive() {
        return (this.state & 1) == 1;
    }

    public boolean isPaused() {
        return (this.state & 2) == 2;
    }
}

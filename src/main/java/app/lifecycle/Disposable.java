/*
 * Contract with one no-argument, no-result method, dispose(), whose effect each implementer
 * defines.
 */
package app.lifecycle;

public interface Disposable {
	void dispose();
}

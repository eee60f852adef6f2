/*
 * Common base for response types; onMessage is an empty hook that subclasses may override.
 */
package model.update.response;

public abstract class ResponseBase {

    public void onMessage(String suffix){

    }

}

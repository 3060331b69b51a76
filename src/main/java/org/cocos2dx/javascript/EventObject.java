/*
 * Abstract callback type with one method, callBack, for subclasses.
 */
package org.cocos2dx.javascript;

abstract class EventObject {
    public abstract void callBack();
}

/*
 * Properties that also hold an Observable, so observers can register and be told when the contents
 * are replaced.
 */
package com.cyroza.spring.compents.processor;

import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

public class ObservedProperties extends Properties {

    private Observable observable = new Observable();

    public Observable getObservale() {
        return observable;
    }

    public void addObserver(Observer o) {
        observable.addObserver(o);
    }

    public void deleteObserver(Observer o) {
        observable.deleteObserver(o);
    }

    /**
     * 通过反射调用Observable的setChanged,使通知生效
     */
    public void notifyObservers(Object arg) throws Exception {
        // Observable notifies only after its protected setChanged has been called, so that method
        // is invoked through reflection. notifyObservers clears the flag again, and the accessible
        // flag is then restored.
        Method method = Observable.class.getDeclaredMethod("setChanged");
        boolean accessible = method.isAccessible();
        method.setAccessible(true);
        method.invoke(observable);
        observable.notifyObservers(arg);
        method.setAccessible(accessible);
    }
}

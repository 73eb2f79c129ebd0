package com.cyroza.spring.compents.processor;

import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

public class ObservedProperties extends Properties {

    private Observable observale = new Observable();

    public Observable getObservale() {
        return observale;
    }

    public void addObserver(Observer o) {
        observale.addObserver(o);
    }

    public void deleteObserver(Observer o) {
        observale.deleteObserver(o);
    }

    /**
     * 通过反射调用Observable的setChanged,使通知生效
     */
    public void notifyObservers(Object arg) throws Exception {
        Method method = Observable.class.getDeclaredMethod("setChanged", null);
        Boolean accessiable = method.isAccessible();
        method.setAccessible(true);
        method.invoke(observale, null);
        observale.notifyObservers(arg);
        method.setAccessible(accessiable);
    }
}

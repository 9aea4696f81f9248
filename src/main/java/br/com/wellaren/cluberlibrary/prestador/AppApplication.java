package br.com.wellaren.cluberlibrary.prestador;

import android.app.Application;

import br.com.wellaren.cluberlibrary.prestador.util.MyLifecycleHandler;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new MyLifecycleHandler());
    }
}

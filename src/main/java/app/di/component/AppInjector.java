/*
 * Declares injectApp, which HiltHeartMApp calls with its HeartMApp instance.
 */
package app.di.component;

import com.teltario.heartrate.HeartMApp;

public interface AppInjector {
    void injectApp(HeartMApp heartMApp);
}

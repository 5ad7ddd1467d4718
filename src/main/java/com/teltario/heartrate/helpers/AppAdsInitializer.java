/*
 * Singleton wrapper around the system text-to-speech engine; getInstance creates the engine once
 * for the application. speak() queues texts until onInit succeeds. onInit then sets the default
 * locale, marks the engine ready and speaks the queued texts in order.
 */
package com.teltario.heartrate.helpers;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks the exercise prompts aloud through the system text-to-speech engine. Texts asked for
 * before the engine is ready are spoken once it is.
 */
public class AppAdsInitializer implements TextToSpeech.OnInitListener {

    private static AppAdsInitializer instance;
    private final TextToSpeech textToSpeech;
    private final List<String> pending = new ArrayList<>();
    private boolean ready;

    private AppAdsInitializer(Application application) {
        textToSpeech = new TextToSpeech(application, this);
    }

    public static synchronized AppAdsInitializer getInstance(Application application) {
        if (instance == null) {
            instance = new AppAdsInitializer(application);
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            // After a failed init, ready stays false, so later texts keep collecting in pending
            // until stop() clears them.
            return;
        }
        textToSpeech.setLanguage(Locale.getDefault());
        ready = true;
        for (String text : pending) {
            speak(text);
        }
        pending.clear();
    }

    public void speak(String text) {
        if (!ready) {
            pending.add(text);
            return;
        }
        // QUEUE_ADD appends behind whatever is still being spoken; the utterance id is the text's
        // hash, so equal texts get equal ids.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, String.valueOf(text.hashCode()));
    }

    public void stop() {
        pending.clear();
        textToSpeech.stop();
    }
}

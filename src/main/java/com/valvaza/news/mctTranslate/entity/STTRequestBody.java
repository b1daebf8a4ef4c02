/*
 * Request payload pairing the audio to recognise with its RecognitionConfig. Both stay null until
 * their setters are called.
 */
package com.valvaza.news.mctTranslate.entity;

public class STTRequestBody {
    private RecognitionAudio audio;
    private RecognitionConfig config;

    public RecognitionAudio getAudio() {
        return audio;
    }

    public RecognitionConfig getConfig() {
        return config;
    }

    public void setAudio(RecognitionAudio audio) {
        this.audio = audio;
    }

    public void setConfig(RecognitionConfig config) {
        this.config = config;
    }
}

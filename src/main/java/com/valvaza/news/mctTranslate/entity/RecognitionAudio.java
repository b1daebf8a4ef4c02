/*
 * Holds one speech audio source that is serialized into a recognize request. Callers fill either
 * content or uri, and the no-argument constructor lets a JSON mapper build it and set the fields
 * afterwards.
 */
package com.valvaza.news.mctTranslate.entity;

/**
 * The audio part of a speech-to-text request (the "audio" object of the Google Speech
 * recognize request): either the base64 encoded audio bytes in content, or a storage uri.
 */
public class RecognitionAudio {

    /** Base64 encoded audio data. */
    private String content;

    /** A storage uri of the audio, used instead of content. */
    private String uri;

    public RecognitionAudio() {
    }

    /**
     * Sets only the inline data, which is the usual way to send a short recording; uri stays null.
     */
    public RecognitionAudio(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}

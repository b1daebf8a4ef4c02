/*
 * Holds speech-recognition settings as plain mutable fields with getters and setters. Nothing
 * checks the values when they are set. It is paired with the audio in STTRequestBody.
 */
package com.valvaza.news.mctTranslate.entity;

public class RecognitionConfig {
    /**
     * Stored as given; no set of allowed encodings is enforced here.
     */
    private String encoding;
    private int sampleRateHertz; // 音频样本频率，单位Hz
    private String languageCode; // 描述发送的音频语言
    /**
     * Java defaults apply until set: 0 here and for sampleRateHertz, false for profanityFilter,
     * null for the strings.
     */
    private int maxAlternatives;
    private boolean profanityFilter; // 结果中屏蔽敏感字段

    // getter and setter
    public String getEncoding() {
        return encoding;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public int getMaxAlternatives() {
        return maxAlternatives;
    }

    public int getSampleRateHertz() {
        return sampleRateHertz;
    }

    public boolean isProfanityFilter() {
        return profanityFilter;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setMaxAlternatives(int maxAlternatives) {
        this.maxAlternatives = maxAlternatives;
    }

    public void setProfanityFilter(boolean profanityFilter) {
        this.profanityFilter = profanityFilter;
    }

    public void setSampleRateHertz(int sampleRateHertz) {
        this.sampleRateHertz = sampleRateHertz;
    }
}

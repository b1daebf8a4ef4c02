package com.valvaza.news.mctmine.widget.doublePicker;

public interface OnDoublePickedListener {

    /**
     * Picked first and second wheel variables
     *
     * @param first First wheel variable selected
     * @param second Second wheel variable selected
     */
    void onPicked(String first, String second);
    
}

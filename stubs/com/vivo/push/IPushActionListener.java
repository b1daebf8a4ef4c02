// Stand-in for the vivo push client's IPushActionListener (com.vivo.push), which no registry serves.
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}

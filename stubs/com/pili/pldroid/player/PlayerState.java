// Stand-in for PLDroidPlayer's PlayerState (com.pili.pldroid.player), which no registry serves.
package com.pili.pldroid.player;

public enum PlayerState {
    IDLE, PREPARING, PREPARED, PLAYING, BUFFERING, PAUSED, COMPLETED, ERROR
}

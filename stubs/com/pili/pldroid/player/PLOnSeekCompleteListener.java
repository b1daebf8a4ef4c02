// Stand-in for PLDroidPlayer's PLOnSeekCompleteListener (com.pili.pldroid.player), which no registry serves.
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {

    void onSeekComplete();
}

package cn.pririrex.www.event;

/**
 * The message center's side was switched: mode 1 circle messages, mode 2 article messages.
 */
public class MessageCenterRadioButtonCheckEvent {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}

/* Stand-in for andrognito's PinLockView listener (not served here): what the PIN pad reports. */
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}

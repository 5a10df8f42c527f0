/*
 * Callback that RoundSpinView invokes with the current ad when an "img" ad is chosen.
 */
package com.lc.fortunecat.suoping;

import com.lc.fortunecat.model.AdItem;

public interface SpinListener {
	void onPrizeSelected(AdItem item);
}

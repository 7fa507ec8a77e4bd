// Stand-in for com.hadiidbouk.charts (no registry here serves it): told the index of a tapped bar.
package com.hadiidbouk.charts;

public interface OnBarClickedListener {
    void onBarClicked(int index);
}

// Stand-in for WheelView's OnItemSelectedListener (com.contrarywind.listener).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

// Stand-in for com.contrarywind's OnItemSelectedListener (Android-PickerView wheel, not served on Maven Central).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
  void onItemSelected(int index);
}

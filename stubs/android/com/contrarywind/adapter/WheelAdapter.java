// Stand-in for com.contrarywind's WheelAdapter (Android-PickerView wheel, not served on Maven Central): the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
  int getItemsCount();

  T getItem(int index);

  int indexOf(T o);
}

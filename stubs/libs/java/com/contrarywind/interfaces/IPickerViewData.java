/*
 * Stand-in for the Android-PickerView data interface, which no registry serves. Items given to
 * the options picker implement it to supply the text shown for them.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}

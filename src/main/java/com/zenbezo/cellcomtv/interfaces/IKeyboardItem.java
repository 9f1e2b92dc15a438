package com.zenbezo.cellcomtv.interfaces;

/**
 * an object that can get clicked/focused/backspace pressed
 */
public interface IKeyboardItem extends IPointable {
}

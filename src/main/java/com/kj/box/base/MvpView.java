package com.kj.box.base;

/**
 * Marker for the view side of a presenter contract.
 */
public interface MvpView {
}

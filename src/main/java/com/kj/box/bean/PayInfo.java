/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.kj.box.bean;

public class PayInfo {
}

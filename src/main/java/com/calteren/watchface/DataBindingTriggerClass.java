/*
 * An empty public class in the app's root package that declares no fields or methods.
 */
package com.calteren.watchface;

public class DataBindingTriggerClass {
}

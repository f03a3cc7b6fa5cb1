/*
 * An empty public class with no fields or methods, so it holds no state and has no behavior.
 */
package com.zendabex.student.ai;

public class DataBindingTriggerClass {

}

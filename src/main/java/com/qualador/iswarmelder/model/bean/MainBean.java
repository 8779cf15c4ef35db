/*
 * Has no fields or methods, so it carries no data.
 */
package com.qualador.iswarmelder.model.bean;

public class MainBean {
}

/*
 * Declares no fields or methods; instances carry no data.
 */
package com.solnera.app.mvp.model.bean;

public class AddOrDeleteEnergyPlanParamBean {
}

/*
 * Subclasses the JPush common service without adding any behavior.
 */
package com.solnera.app.service;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}

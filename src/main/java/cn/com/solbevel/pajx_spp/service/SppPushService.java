package cn.com.solbevel.pajx_spp.service;

import com.igexin.sdk.PushService;

/**
 * 推送服务
 */
public class SppPushService extends PushService {

}

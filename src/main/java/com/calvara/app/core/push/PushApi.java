/*
 * Declares four suspending calls on two paths, api/push/device and api/push/settings. updateDevice
 * and updateSettings send a body marked with the same annotation. settings and updateSettings
 * return a PushSettingsDto.
 */
package com.calvara.app.core.push;

/**
 * The push endpoints.
 */
public interface PushApi {
    @n9.p_2("api/push/device")
    Object updateDevice(@n9.a_2 PushDeviceDto pushDeviceDto, u7.d_2<? super q7.n_2> continuation);

    @n9.f_2("api/push/settings")
    Object settings(u7.d_2<? super PushSettingsDto> continuation);

    @n9.b_2("api/push/device")
    Object registerDevice(u7.d_2<? super q7.n_2> continuation);

    @n9.p_2("api/push/settings")
    Object updateSettings(@n9.a_2 PushSettingsDto pushSettingsDto, u7.d_2<? super PushSettingsDto> continuation);
}

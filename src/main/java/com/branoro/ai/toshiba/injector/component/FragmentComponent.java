/*
 * Declares the fragment-level Dagger component, which depends on ApplicationComponent and installs
 * FragmentModule. It exposes one inject method per fragment type plus an Activity getter. A caller
 * builds the implementation with both pieces, then calls inject with a fragment to fill its
 * injected fields.
 */
package com.branoro.ai.toshiba.injector.component;

import android.app.Activity;

import com.branoro.ai.toshiba.injector.FragmentScope;
import com.branoro.ai.toshiba.injector.module.FragmentModule;
import com.branoro.ai.toshiba.ui.activity.main.fragment.MainMenuFragment;
import com.branoro.ai.toshiba.ui.activity.main.fragment.MainServiceFragment;
import com.branoro.ai.toshiba.ui.fragment.demodevicelist.DemoDeviceListFragment;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListFragment;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep1Fragment;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep2Fragment;
import com.branoro.ai.toshiba.ui.fragment.forgetpwd.RetrieveStep3Fragment;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep1Fragment;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep2Fragment;
import com.branoro.ai.toshiba.ui.fragment.register.RegisterStep3Fragment;

import dagger.Component;

/**
 * fragment 组件
 */
@FragmentScope
@Component(dependencies = ApplicationComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

	/**
	 * Exposes the module's activity to callers. In the implementation it is held by a DoubleCheck
	 * provider, so repeated calls return the same instance.
	 */
	Activity getActivity();

	void inject(RetrieveStep1Fragment fragment);

	void inject(RetrieveStep2Fragment fragment);

	void inject(RetrieveStep3Fragment fragment);

	void inject(RegisterStep1Fragment fragment);

	void inject(RegisterStep2Fragment fragment);

	void inject(RegisterStep3Fragment fragment);

	void inject(DeviceListFragment fragment);

	void inject(MainMenuFragment fragment);

	void inject(MainServiceFragment fragment);

	void inject(DemoDeviceListFragment fragment);
}

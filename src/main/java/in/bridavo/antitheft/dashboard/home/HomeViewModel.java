package in.bridavo.antitheft.dashboard.home;

import androidx.lifecycle.ViewModel;

/** ViewModel of HomeFragment. */
public class HomeViewModel extends ViewModel {
}

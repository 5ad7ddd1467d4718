package app.fragments;

/**
 * The fragment component's injector for BmiFragment.
 */
public interface ChoiceListener {
    void injectBmiFragment(BmiFragment bmiFragment);
}

package app.fragments;

/**
 * Receives the BmiFragment passed back when a choice is made.
 */
public interface ChoiceListener {
    void onChoice(BmiFragment level);
}

/*
 * Binds one FAQ row by looking up its five child views by id and passing them to the private
 * constructor. Callers then reach them through the public fields and getRoot. inflate creates the
 * row from item_question, may add it to the parent, and hands the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutRes;
import app.resources.ResourceIds;

/**
 * Plain view binding for item_question, one FAQ row: the question with its arrow, the answer
 * (hidden until the arrow opens it) and a divider, all inside the tinted container. Every child
 * is required.
 */
public final class QuestionItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final View dividerView;

  private QuestionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView questionText, @NonNull ImageView arrowImage, @NonNull TextView answerText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.container = container;
    this.questionText = questionText;
    this.arrowImage = arrowImage;
    this.answerText = answerText;
    this.dividerView = dividerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout parameters. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(LayoutRes.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionItemBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break it names the missing view. For example, if
    // the layout has no question_arrow, the block breaks with id set to question_arrow, after
    // container and question_text were found.
    int id;
    missingId: {
      id = ResourceIds.question_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = ResourceIds.question_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ResourceIds.question_answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = ResourceIds.question_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, and the cast requires the root to be a
      // LinearLayout.
      return new QuestionItemBinding((LinearLayout) rootView, container, questionText, arrowImage,
          answerText, dividerView);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

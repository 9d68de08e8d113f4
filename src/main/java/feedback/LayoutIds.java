package feedback;

/** Layouts of the feedback screens under the names their code uses: static, not final. */
public abstract class LayoutIds {
    public static int fragment_create_feedback = R.layout.fragment_create_feedback;
    public static int item_prompt = R.layout.prompt_item;
}

package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both kinds call e() on the target, which must be a j.n.a.a; any other kind throws
        // NullPointerException.
        switch (this.kind) {
            case 0:
                ((j.n.a.a) this.target).e();
                return;
            case 1:
                ((j.n.a.a) this.target).e();
                return;
            default:
                throw null;
        }
    }

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

package unnamed;

/**
 * Solves rows through the frame's sweep using both anchors' shapes and both transforms; setup
 * requires a kind-2 start anchor and a kind-1 end anchor.
 */
public class PairBinding extends LayoutWidget {
    public PairBinding(WorldContext ctx) {
        super(ctx);
    }

    @Override
    public void solveRows(StateSnapshot snap, Transform2D mat1, Transform2D mat2) {
        frame.newSweep().solveRows(
            snap,
            (RenderParams) startAnchor.getShape(),
            mat1,
            (Dimensions) endAnchor.getShape(),
            mat2
        );
    }

    @Override
    public void setup(Node n1, int k1, Node n2, int k2) {
        super.setup(n1, k1, n2, k2);

        // These asserts run only with assertions enabled; the casts in solveRows rely on these
        // kinds.
        assert startAnchor.getKind() == 2;
        assert endAnchor.getKind() == 1;
    }
}

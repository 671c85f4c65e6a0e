package unnamed;

/**
 * RouteRenderer renders the race track route as a minimap overlay.
 * It draws the track path as a strip of triangles, the cars as
 * colored dots, and a rotated marker on the path.
 * The minimap is rendered to an offscreen MapObject and composited onto
 * the game screen at the position defined by the sprite node.
 */
public class RouteRenderer {

    /**
     * The offscreen texture used to pre-render the route map.
     * Written during route rendering, then composited onto the
     * screen each frame to show vehicle positions.
     */
    public static MapObject background;

    /**
     * Enables the route rendering pass when true.
     */
    public static boolean active;

    /**
     * Static rendering frame counter (currently unused).
     */
    public static int frame;

    /**
     * Map transform shared by renderRoute and renderOverlay; the dots use the values left by the
     * last route pass.
     */
    static float centerX;
    static float centerY;
    static float halfWidth;
    static float halfHeight;
    static float zoom;

    static {
        // Initialize static fields
        active = false;
        centerX = 0f;
        centerY = 0f;
        halfWidth = 0f;
        halfHeight = 0f;
        zoom = 1f;
        frame = 0;
    }

    /**
     * Event callback; does nothing.
     *
     * @param eventId the event identifier
     * @param param   numeric parameter from the event trigger
     * @param source  the scene node that triggered the event
     */
    public static void onEvent(int eventId, short param, SceneNode2 source) {
    }

    /**
     * Renders the track route to the offscreen background map.
     * <p>
     * Calculates the bounding box of the track path, then draws each
     * consecutive pair of path waypoints as two triangles forming a band
     * 4px to each side of the path. A black marker is drawn at the path
     * position for RaceController.trackLength.
     * <p>
     * The rendering is performed with a temporary render target, and the
     * renderer state is restored afterwards.
     *
     * @param renderer the active renderer instance
     * @param node     the overlay sprite node defining map dimensions
     */
    public static void renderRoute(Renderer renderer, SceneNode2 node) {
        AnimatedSprite sprite;
        int width;
        int height;
        Vector3f[] points;
        int index;
        float minX;
        float maxX;
        float minY;
        float maxY;
        float x;
        float y;
        float contentWidth;
        float contentHeight;
        float startX;
        float startY;
        float endX;
        float endY;
        Vector3f endPoint;
        float prevWorldX;
        Vector2f direction;
        Vector2f right;
        Vector2f left;

        sprite = (AnimatedSprite) node;
        width = sprite.right;
        height = sprite.bottom;

        // First call: allocate the offscreen map buffer
        if (background == null) {
            // Created once at the first sprite size; later size changes do not resize it.
            background = MapObject.create(width, height, (byte) 0, (byte) 1, 1, true);
        }

        // Drawing happens only while active is set, and the flag is cleared at the end, so one
        // request gives one redraw.
        if (active) {
            renderer.beginFrame();
            // Get the track path waypoints from the current race
            points = RaceController.current.track.getStart().points;

            // Calculate bounding box of all path points
            minX = Float.MAX_VALUE;
            // Starts at the most negative float so any point replaces it; an empty path leaves
            // infinite bounds.
            maxX = -Float.MAX_VALUE;
            minY = Float.MAX_VALUE;
            maxY = -Float.MAX_VALUE;

            for (index = 0; index < points.length; index++) {
                x = points[index].x;
                y = points[index].z;

                if (x < minX) {
                    minX = x;
                }
                if (x > maxX) {
                    maxX = x;
                }
                if (y < minY) {
                    minY = y;
                }
                if (y > maxY) {
                    maxY = y;
                }
            }

            // Center of the bounding box in world coordinates
            centerX = (minX + maxX) * 0.5f;
            centerY = (minY + maxY) * 0.5f;

            // Extent = half-dimensions of the bounding box
            contentWidth = maxX - centerX;
            // Half-extents, e.g. x from -100 to 300 gives center 100 and contentWidth 200.
            contentHeight = maxY - centerY;
            halfWidth = width * 0.5f;
            halfHeight = height * 0.5f;

            System.out.println(new StringBuilder(String.valueOf(minX)).append(" ").append(maxX).append(" ").append(minY)
                    .append(" ").append(maxY).toString());

            // Fixed scale overrides the extent, so a long track can overflow the map, e.g. 400
            // world units map to 6 pixels.
            zoom = 0.015f;
            System.out.println(zoom);

            // Switch rendering to the offscreen map buffer
            renderer.endRender();
            // The matrix pushed here is popped in the restore block, so the two must stay paired.
            renderer.pushMatrix();
            renderer.resetMatrices();
            renderer.setStyle(background);
            renderer.resize(width, height);
            renderer.startRender();

            renderer.setColor(0);
            renderer.flush();

            // Reusable vector objects to avoid per-segment allocation
            direction = new Vector2f();
            right = new Vector2f();
            left = new Vector2f();

            startX = 0f;
            startY = 0f;
            endX = 0f;
            endY = 0f;

            // Draw consecutive path segments as bands 4 pixels to each side of the path
            for (index = 0; index < points.length - 1; index++) {
                Vector3f current = points[index];
                // A null waypoint ends the pass early, skipping the restore steps, so the renderer
                // stays on the offscreen target and active stays true.
                if (current == null) {
                    return;
                }

                Vector3f next2 = points[index + 1];
                if (next2 == null) {
                    return;
                }

                // Convert world coordinates to map pixel coordinates
                prevWorldX = halfWidth + (current.x - centerX) * zoom;
                float prevWorldY = halfHeight + (current.z - centerY) * zoom;
                float nextWorldX = halfWidth + (next2.x - centerX) * zoom;
                float nextWorldY = halfHeight + (next2.z - centerY) * zoom;

                // Direction vector from current to next waypoint
                direction.set(nextWorldX - prevWorldX, nextWorldY - prevWorldY);
                // Normalize, scale to 4 pixels, then get perpendicular
                right.copyFrom(direction).normalize().scale(4.0f);
                right.perpendicular();

                // Left offset = reverse perpendicular
                left.copyFrom(right);
                left.negate();

                // Only the first segment takes its start edge from its own waypoint; later ones
                // reuse the previous end edge so the bands join without gaps.
                if (index == 0) {
                    // First segment: initial band edge at the first waypoint
                    startX = prevWorldX + right.x;
                    startY = prevWorldY + right.y;
                    endX = prevWorldX + left.x;
                    endY = prevWorldY + left.y;
                }

                // Draw the band of one track segment as two white triangles
                renderer.drawQuad(
                        endX, endY,
                        startX, startY,
                    nextWorldX + right.x, nextWorldY + right.y,
                        -1);
                renderer.drawQuad(
                        endX, endY,
                        nextWorldX + right.x, nextWorldY + right.y,
                    nextWorldX + left.x, nextWorldY + left.y,
                        -1);

                // Advance: current end becomes next start
                startX = nextWorldX + right.x;
                startY = nextWorldY + right.y;
                endX = nextWorldX + left.x;
                endY = nextWorldY + left.y;
            }

            // Draw a rotated marker at the path position for trackLength
            endPoint = RaceController.current.track.getStart().pointAt(RaceController.trackLength);
            float arrowX = halfWidth + (endPoint.x - centerX) * zoom;
            float arrowY = halfHeight + (endPoint.z - centerY) * zoom;

            renderer.translate2D(arrowX, arrowY);
            renderer.rotateY(RaceController.startHeading);
            // Black 6x12 marker centered on the position
            renderer.fillRectBlended(-3, -6, 6, 12, -16777216);  // COLOR_BLACK

            // Restore renderer state
            renderer.endRender();
            // Restore order mirrors the setup: leave the offscreen target, clear the style, reset
            // the viewport, then pop the matrix.
            renderer.beginFrame();
            renderer.resetMatrices();
            renderer.setStyle((MapObject) null);
            renderer.resetViewport();
            renderer.popMatrix();
            renderer.startRender();
            active = false;
            return;
        }
    }

    /**
     * Renders the pre-generated minimap as an overlay on the game screen
     * and draws vehicle position indicators on top.
     * <p>
     * Each vehicle is drawn as a colored 4x4 pixel dot:
     * - Vehicles of the race: yellow (0xFFFFFF00)
     * - Player: red   (0xFFFF0000)
     * <p>
     * The dot positions are computed from the vehicle world coordinates
     * using the same centerX/centerY/zoom transform that was used to
     * generate the background map.
     * <p>
     * Renders nothing if MapLoader is disabled.
     *
     * @param renderer the active renderer instance
     * @param layer    the render layer (unused in rendering)
     * @param node     the overlay sprite node defining screen position
     */
    public static void renderOverlay(Renderer renderer, short layer, SceneNode2 node) {
        // Only render if MapLoader is enabled
        if (RaceController.current.paused) {
            return;
        }

        AnimatedSprite sprite = (AnimatedSprite) node;

        // Re-generate the minimap if needed
        renderRoute(renderer, node);

        // Draw the pre-generated minimap background
        renderer.setColor(989855743);  // 0x3AFFFFFF, semi-transparent
        renderer.drawTextureAt(RouteRenderer.background.getBounds(), sprite.left, sprite.top, 1, 0);

        // === Draw vehicle position dots ===
        Car[] cars = RaceController.current.sortedVehicles;
        for (int i = 0; i < cars.length; i++) {
            // Project car world position onto minimap pixel coordinates
            int dotX = sprite.left + (int) (halfWidth + (cars[i].position.x - centerX) * zoom) - 2;
            int dotY = sprite.top + (int) (halfHeight + (cars[i].position.z - centerY) * zoom) - 2;
            renderer.fillRectBlended(dotX, dotY, 4, 4, -256);   // 0xFFFFFF00 yellow
        }

        // === Draw player car position dot (in red, drawn on top) ===
        Car player = RaceController.current.player;
        // Drawn after the loop so the red dot covers the player's yellow one.
        int playerDotX = sprite.left + (int) (halfWidth + (player.position.x - centerX) * zoom) - 2;
        int playerDotY = sprite.top + (int) (halfHeight + (player.position.z - centerY) * zoom) - 2;
        renderer.fillRectBlended(playerDotX, playerDotY, 4, 4, -65536);  // 0xFFFF0000 red
    }
}

/*
 * Camera that moves a centre point over the world's content and turns it into a clipped top-left
 * offset. refreshScreenSize must run before setFitToScreen, which reads the view size.
 * updateClipBounds must run before draw, which translates by clipX and clipY.
 */
package unnamed;

public class Viewport {
	public float viewWidth;
	public float viewHeight;
	public int contentWidth;
	public int contentHeight;
	public float centerX;
	public float centerY;
	public float clipX;
	public float clipY;
	public float scale;
	public float scaledWidth;
	public float scaledHeight;
	boolean fitToScreen;
	float fitScale;
	public Game owner;

	public Viewport(Game owner) {
		scale = 1.0F;
		fitToScreen = false;
		fitScale = 1.0F;
		this.owner = owner;
	}

	public void refreshScreenSize() {
		viewWidth = (float) Config.getInstance().camera.width * ScreenMapper.fitScaleX;
		viewHeight = (float) Config.getInstance().camera.height * ScreenMapper.fitScaleY;
		contentWidth = owner.worldWidth;
		contentHeight = owner.worldHeight;
	}

	/**
	 * Moves by step along the axis with the larger gap and proportionally along the other, which
	 * keeps the path straight: gaps of 30 and 10 with step 3 move 3 and 1.
	 */
	public void moveTowards(float step, float x, float y) {
		float dx = MathUtil2.abs(x - centerX);
		float dy = MathUtil2.abs(y - centerY);
		if (dx > dy) {
			float ooops = x - centerX > 0.0F ? step : -step;
			float hah = y - centerY > 0.0F ? dy * step / dx : dy * -step / dx;
			centerX = MathUtil.approachAdditive(centerX, x, ooops);
			centerY = MathUtil.approachAdditive(centerY, y, hah);
		} else {
			float ooops = y - centerY > 0.0F ? step : -step;
			float hah = x - centerX > 0.0F ? dx * step / dy : dx * -step / dy;
			centerX = MathUtil.approachAdditive(centerX, x, hah);
			centerY = MathUtil.approachAdditive(centerY, y, ooops);
		}
	}

	public void draw(Renderer renderer) {
		if (fitToScreen) {
			renderer.scale2D(fitScale, fitScale);
		}

		renderer.translate2D(-clipX, -clipY);
	}

	/**
	 * When the content is relatively wider and its height is under the view height, this sets
	 * fitScale and shrinks the view to the content height, keeping the aspect ratio. A view of
	 * 800×480 with content of 2000×400 gives fitScale 1.2 and a view of 666.7×400. The width case
	 * mirrors this.
	 */
	public void setFitToScreen(boolean fitToScreen) {
		this.fitToScreen = fitToScreen;
		if (fitToScreen) {
			float wr = viewWidth / viewHeight;
			if (contentWidth / viewWidth > contentHeight / viewHeight) {
				if (contentHeight < viewHeight) {
					fitScale = viewHeight / (float) contentHeight;
					viewHeight = contentHeight;
					viewWidth = wr * viewHeight;
				}
			} else if (contentWidth < viewWidth) {
				fitScale = viewWidth / (float) contentWidth;
				viewWidth = contentWidth;
				viewHeight = viewWidth / wr;
			}
		}

	}

	/**
	 * Returns true once the centre equals the target. Action 4 shifts the centre by x, y and
	 * returns true at once; unknown actions only test the position.
	 */
	public boolean applyAction(byte action, float x, float y) {
		boolean ret = true;
		switch (action) {
		case 0:
			centerX = MathUtil.approach(centerX, x, 30.0F);
			centerY = MathUtil.approach(centerY, y, 30.0F);
			break;
		case 1:
			centerX = x;
			centerY = y;
			break;
		case 2:
			moveTowards(3.0F, x, y);
			break;
		case 3:
			moveTowards(10.0F, x, y);
			break;
		case 4:
			centerX += x;
			centerY += y;
			return ret;
		}

		if (centerX != x || centerY != y) {
			ret = false;
		}

		return ret;
	}

	public void updateClipBounds() {
		scaledWidth = viewWidth * scale;
		scaledHeight = viewHeight * scale;
		float w = scaledWidth * 0.5F;
		float h = scaledHeight * 0.5F;
		// Keeps the view inside the content; when the content is narrower than the scaled view,
		// the left check wins and clipX is 0.
		if (centerX - w < 0.0F) {
			clipX = 0.0F;
		} else if (centerX + w > (float) contentWidth) {
			clipX = (float) contentWidth - scaledWidth;
		} else {
			clipX = centerX - w;
		}

		if (centerY - h < 0.0F) {
			clipY = 0.0F;
		} else if (centerY + h > (float) contentHeight) {
			clipY = (float) contentHeight - scaledHeight;
		} else {
			clipY = centerY - h;
		}

	}
}

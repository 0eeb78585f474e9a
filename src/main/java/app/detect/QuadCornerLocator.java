package app.detect;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

/**
 * Grows a rectangle out from a starting square until no border line has a hit from image.get, then
 * finds one point near each of its four corners.
 */
public final class QuadCornerLocator {
  public final BitMatrix image;
  public final int width;
  public final int height;
  public final int left;
  public final int right;
  public final int top;
  public final int bottom;

  /**
   * initSize is halved with integer division, so 10 and 11 both give a half size of 5.
   */
  public QuadCornerLocator(BitMatrix bitMatrix, int initSize, int x, int y) throws NotFoundException {
    this.image = bitMatrix;
    this.height = bitMatrix.getHeight();
    this.width = bitMatrix.getWidth();
    int halfSize = initSize / 2;
    this.left = x - halfSize;
    this.right = x + halfSize;
    this.top = y - halfSize;
    this.bottom = y + halfSize;
    // Throws NotFoundException when the starting square leaves the bounds. right is checked against width
    // and bottom against height, matching the one-argument constructor, which passes width / 2 as x
    // and height / 2 as y.
    if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  public QuadCornerLocator(BitMatrix matrix) throws NotFoundException {
    // Starts from a square of size 10 at the centre. With width 100 and height 60 this gives left 45,
    // right 55, top 25 and bottom 35.
    this(matrix, 10, matrix.getWidth() / 2, matrix.getHeight() / 2);
  }

  /**
   * The range from..to is inclusive and gives false when from > to. vertical passes i first to
   * image.get. After the first true, || skips the remaining calls.
   */
  public final boolean hasBlackInRange(int from, int to, int lineOffset, boolean vertical) {
    boolean hasBlack = false;

    if (vertical) {
      for (int i = from; i <= to; i++) {
        hasBlack = hasBlack || this.image.get(i, lineOffset);
      }
    } else {
      for (int i = from; i <= to; i++) {
        hasBlack = hasBlack || this.image.get(lineOffset, i);
      }
    }

    return hasBlack;
  }

  /**
   * Returns topLeft, bottomLeft, topRight, bottomRight in that order. Throws NotFoundException when a side
   * reaches a limit or a corner search finds nothing.
   */
  public final ResultPoint[] detectCorners() throws NotFoundException {
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;

    boolean sizeExceeded = false;
    boolean thisIterationBlackLine = true;
    boolean rightHasBlack = false;
    boolean bottomHasBlack = false;
    boolean leftHasBlack = false;
    boolean topHasBlack = false;

    // Grow the rectangle outwards until all four borders are free of black points
    while (thisIterationBlackLine) {
      thisIterationBlackLine = false;

      // Right
      boolean rightEdge = true;
      // A side keeps moving out while its line has a hit, or while it has never had one. After its
      // first hit it stops at the first clear line.
      while ((rightEdge || !rightHasBlack) && right < this.width) {
        rightEdge = hasBlackInRange(top, bottom, right, false);

        if (rightEdge) {
          right++;
          rightHasBlack = true;
          thisIterationBlackLine = true;
        } else if (!rightHasBlack) {
          right++;
        }
      }

      if (right >= this.width) {
        sizeExceeded = true;
        break;
      }

      // Bottom
      boolean bottomEdge = true;
      while ((bottomEdge || !bottomHasBlack) && bottom < this.height) {
        bottomEdge = hasBlackInRange(left, right, bottom, true);

        if (bottomEdge) {
          bottom++;
          bottomHasBlack = true;
          thisIterationBlackLine = true;
        } else if (!bottomHasBlack) {
          bottom++;
        }
      }

      if (bottom >= this.height) {
        sizeExceeded = true;
        break;
      }

      // Left
      boolean leftEdge = true;
      while ((leftEdge || !leftHasBlack) && left >= 0) {
        leftEdge = hasBlackInRange(top, bottom, left, false);

        if (leftEdge) {
          left--;
          leftHasBlack = true;
          thisIterationBlackLine = true;
        } else if (!leftHasBlack) {
          left--;
        }
      }

      if (left < 0) {
        sizeExceeded = true;
        break;
      }

      // Top
      boolean topEdge = true;
      while ((topEdge || !topHasBlack) && top >= 0) {
        topEdge = hasBlackInRange(left, right, top, true);

        if (topEdge) {
          top--;
          thisIterationBlackLine = true;
          topHasBlack = true;
        } else if (!topHasBlack) {
          top--;
        }
      }

      if (top < 0) {
        sizeExceeded = true;
        break;
      }
    }

    if (sizeExceeded) {
      throw NotFoundException.getNotFoundInstance();
    }

    // This one length, taken from the horizontal span, bounds all four corner searches.
    int maxSize = right - left;
    ResultPoint bottomLeftPoint = null;

    // Each pass scans a diagonal of length i across the (left, bottom) corner, so the first hit is
    // the one nearest that corner. With left 45, bottom 35 and i 3 it scans from (45, 32) towards
    // (48, 35).
    for (int i = 1; bottomLeftPoint == null && i < maxSize; i++) {
      bottomLeftPoint = findFirstBlackOnLine(left, bottom - i, left + i, bottom);
    }

    if (bottomLeftPoint == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint topLeftPoint = null;

    for (int i = 1; topLeftPoint == null && i < maxSize; i++) {
      topLeftPoint = findFirstBlackOnLine(left, top + i, left + i, top);
    }

    if (topLeftPoint == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint topRightPoint = null;

    for (int i = 1; topRightPoint == null && i < maxSize; i++) {
      topRightPoint = findFirstBlackOnLine(right, top + i, right - i, top);
    }

    if (topRightPoint == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint bottomRightPoint = null;

    for (int i = 1; bottomRightPoint == null && i < maxSize; i++) {
      bottomRightPoint = findFirstBlackOnLine(right, bottom - i, right - i, bottom);
    }

    if (bottomRightPoint == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    float bottomRightX = bottomRightPoint.getX();
    float bottomLeftX = bottomLeftPoint.getX();
    float topRightX = topRightPoint.getX();
    float topLeftX = topLeftPoint.getX();
    float bottomRightY = bottomRightPoint.getY();
    float bottomLeftY = bottomLeftPoint.getY();
    float topRightY = topRightPoint.getY();
    float topLeftY = topLeftPoint.getY();

    // Both branches move each point by one pixel on each axis. Only the second branch moves every
    // point toward the box interior.
    if (bottomRightX < this.width / 2.0F) {
      return new ResultPoint[]{
          new ResultPoint(topLeftX - 1.0F, topLeftY + 1.0F),
          new ResultPoint(bottomLeftX + 1.0F, bottomLeftY + 1.0F),
          new ResultPoint(topRightX - 1.0F, topRightY - 1.0F),
          new ResultPoint(bottomRightX + 1.0F, bottomRightY - 1.0F)
      };
    }

    return new ResultPoint[]{
        new ResultPoint(topLeftX + 1.0F, topLeftY + 1.0F),
        new ResultPoint(bottomLeftX + 1.0F, bottomLeftY - 1.0F),
        new ResultPoint(topRightX - 1.0F, topRightY + 1.0F),
        new ResultPoint(bottomRightX - 1.0F, bottomRightY - 1.0F)
    };
  }

  /**
   * The end point is never sampled, because i stops before length. When length is 0 the float
   * division does not throw, the loop is skipped and null is returned.
   */
  public final ResultPoint findFirstBlackOnLine(float startX, float startY, float endX, float endY) {
    double xDiff = startX - endX;
    double yDiff = startY - endY;
    int length = MathUtils.round((float) Math.sqrt(yDiff * yDiff + xDiff * xDiff));
    float xStep = (endX - startX) / (float) length;
    float yStep = (endY - startY) / (float) length;

    for (int i = 0; i < length; i++) {
      int x = MathUtils.round(startX + (xStep * (float) i));
      int y = MathUtils.round(startY + (yStep * (float) i));

      if (this.image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }

    return null;
  }
}

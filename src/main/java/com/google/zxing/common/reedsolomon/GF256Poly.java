package com.google.zxing.common.reedsolomon;

final class GF256Poly {

  private final GF256 field;
  private final int[] coefficients;

  /**
   * Coefficients run from the highest degree down to the constant. Leading zeros are stripped so
   * getDegree() gives the true degree, and all-zero input becomes the field's zero polynomial. The array
   * is kept as passed when nothing is stripped.
   */
  GF256Poly(GF256 field, int[] coefficients) {
    if (coefficients == null || coefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    this.field = field;
    int coefficientsLength = coefficients.length;
    if (coefficientsLength > 1 && coefficients[0] == 0) {
      // Leading term must be non-zero for anything except the constant polynomial "0"
      int firstNonZero = 1;
      while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
        firstNonZero++;
      }
      if (firstNonZero == coefficientsLength) {
        this.coefficients = field.getZero().coefficients;
      } else {
        this.coefficients = new int[coefficientsLength - firstNonZero];
        System.arraycopy(coefficients,
                         firstNonZero,
                         this.coefficients,
                         0,
                         this.coefficients.length);
      }
    } else {
      this.coefficients = coefficients;
    }
  }

  int getDegree() {
    return coefficients.length - 1;
  }

  /**
   * Counts from the end: for {3, 0, 5}, getCoefficient(0) is 5 and getCoefficient(2) is 3.
   */
  int getCoefficient(int degree) {
    return coefficients[coefficients.length - 1 - degree];
  }

  @Override
  public String toString() {
    // Prints terms as powers of a, for example "a^3x^2 + x + 1". A coefficient of 1 is written
    // only for the constant term.
    StringBuffer result = new StringBuffer(8 * getDegree());
    for (int degree = getDegree(); degree >= 0; degree--) {
      int coefficient = getCoefficient(degree);
      if (coefficient != 0) {
        if (coefficient < 0) {
          result.append(" - ");
          coefficient = -coefficient;
        } else {
          if (result.length() > 0) {
            result.append(" + ");
          }
        }
        if (degree == 0 || coefficient != 1) {
          int alphaPower = field.log(coefficient);
          if (alphaPower == 0) {
            result.append('1');
          } else if (alphaPower == 1) {
            result.append('a');
          } else {
            result.append("a^");
            result.append(alphaPower);
          }
        }
        if (degree != 0) {
          if (degree == 1) {
            result.append('x');
          } else {
            result.append("x^");
            result.append(degree);
          }
        }
      }
    }
    return result.toString();
  }

}

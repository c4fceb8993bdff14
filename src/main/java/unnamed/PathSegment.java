package unnamed;

import android.graphics.Path;

/**
 * One command of SVG path data with its numbers, as WidgetUtils.parsePathData splits it. A
 * lower-case type takes its points relative to the current point; the numbers may hold the same
 * command several times over (M then goes on as L).
 */
public final class PathSegment {
    public final char type;
    public final float[] params;

    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /**
     * Draws the segments into path. A command with a count of numbers that does not fit it, or an
     * unknown command, throws IllegalArgumentException.
     */
    public static void toPath(PathSegment[] segments, Path path) {
        float x = 0, y = 0;
        // Z goes back to where the subpath began
        float startX = 0, startY = 0;
        // S and T mirror the last control point, but only right after a curve of their kind
        float ctrlX = 0, ctrlY = 0;
        char previous = 'M';

        for (PathSegment segment : segments) {
            char command = Character.toUpperCase(segment.type);
            boolean relative = segment.type != command;
            float[] p = segment.params;
            int count = numbersPer(command);

            if (count < 0 || (count == 0 ? p.length != 0 : p.length == 0 || p.length % count != 0)) {
                throw new IllegalArgumentException("Path command " + segment.type + " cannot take " + p.length + " numbers");
            }

            if (command == 'Z') {
                path.close();
                x = startX;
                y = startY;
                previous = command;
                continue;
            }

            for (int k = 0; k < p.length; k += count) {
                float dx = relative ? x : 0;
                float dy = relative ? y : 0;

                switch (command) {
                    case 'M':
                        x = p[k] + dx;
                        y = p[k + 1] + dy;
                        if (k == 0) {
                            path.moveTo(x, y);
                            startX = x;
                            startY = y;
                        } else {
                            path.lineTo(x, y);
                        }
                        break;
                    case 'L':
                        x = p[k] + dx;
                        y = p[k + 1] + dy;
                        path.lineTo(x, y);
                        break;
                    case 'H':
                        x = p[k] + dx;
                        path.lineTo(x, y);
                        break;
                    case 'V':
                        y = p[k] + dy;
                        path.lineTo(x, y);
                        break;
                    case 'C':
                    case 'S': {
                        int c = command == 'C' ? k + 2 : k;
                        float x1 = x, y1 = y;
                        if (command == 'C') {
                            x1 = p[k] + dx;
                            y1 = p[k + 1] + dy;
                        } else if (previous == 'C' || previous == 'S') {
                            x1 = 2 * x - ctrlX;
                            y1 = 2 * y - ctrlY;
                        }
                        ctrlX = p[c] + dx;
                        ctrlY = p[c + 1] + dy;
                        x = p[c + 2] + dx;
                        y = p[c + 3] + dy;
                        path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                        break;
                    }
                    case 'Q':
                    case 'T':
                        if (command == 'Q') {
                            ctrlX = p[k] + dx;
                            ctrlY = p[k + 1] + dy;
                        } else if (previous == 'Q' || previous == 'T') {
                            ctrlX = 2 * x - ctrlX;
                            ctrlY = 2 * y - ctrlY;
                        } else {
                            ctrlX = x;
                            ctrlY = y;
                        }
                        x = p[k + count - 2] + dx;
                        y = p[k + count - 1] + dy;
                        path.quadTo(ctrlX, ctrlY, x, y);
                        break;
                    default: {
                        float toX = p[k + 5] + dx;
                        float toY = p[k + 6] + dy;
                        arcTo(path, x, y, p[k], p[k + 1], p[k + 2], p[k + 3] != 0, p[k + 4] != 0, toX, toY);
                        x = toX;
                        y = toY;
                        break;
                    }
                }
                previous = command;
            }
        }
    }

    /**
     * How many numbers one use of the command takes; -1 for a letter that is no command.
     */
    private static int numbersPer(char command) {
        switch (command) {
            case 'Z':
                return 0;
            case 'H':
            case 'V':
                return 1;
            case 'M':
            case 'L':
            case 'T':
                return 2;
            case 'S':
            case 'Q':
                return 4;
            case 'C':
                return 6;
            case 'A':
                return 7;
            default:
                return -1;
        }
    }

    /**
     * An SVG elliptical arc, found from its end points as the SVG spec does (the center, then the
     * angles) and drawn as cubic curves of at most a quarter turn each.
     */
    private static void arcTo(Path path, float x1, float y1, float rx, float ry, float degrees,
            boolean largeArc, boolean sweep, float x2, float y2) {
        if (x1 == x2 && y1 == y2) {
            return;
        }
        if (rx == 0 || ry == 0) {
            path.lineTo(x2, y2);
            return;
        }

        double a = Math.abs(rx), b = Math.abs(ry);
        double phi = Math.toRadians(degrees), cos = Math.cos(phi), sin = Math.sin(phi);
        double hx = (x1 - x2) / 2.0, hy = (y1 - y2) / 2.0;
        double px = cos * hx + sin * hy, py = -sin * hx + cos * hy;

        // Radii too small to reach the end point grow until they just do
        double lambda = px * px / (a * a) + py * py / (b * b);
        if (lambda > 1) {
            a *= Math.sqrt(lambda);
            b *= Math.sqrt(lambda);
        }

        double num = a * a * b * b - a * a * py * py - b * b * px * px;
        double den = a * a * py * py + b * b * px * px;
        double coef = Math.sqrt(Math.max(0, num / den)) * (largeArc == sweep ? -1 : 1);
        double qx = coef * a * py / b, qy = -coef * b * px / a;
        double cx = cos * qx - sin * qy + (x1 + x2) / 2.0, cy = sin * qx + cos * qy + (y1 + y2) / 2.0;
        double start = Math.atan2((py - qy) / b, (px - qx) / a);
        double sweepAngle = Math.atan2((-py - qy) / b, (-px - qx) / a) - start;

        if (sweep && sweepAngle < 0) {
            sweepAngle += 2 * Math.PI;
        } else if (!sweep && sweepAngle > 0) {
            sweepAngle -= 2 * Math.PI;
        }

        int pieces = (int) Math.ceil(Math.abs(sweepAngle) / (Math.PI / 2) - 1e-9);
        double step = sweepAngle / pieces;
        // Handle length that makes a cubic follow an arc of this step
        double t = 4.0 / 3.0 * Math.tan(step / 4);

        for (int i = 0; i < pieces; i++) {
            double t1 = start + i * step, t2 = t1 + step;
            double e1x = -a * Math.sin(t1) * cos - b * Math.cos(t1) * sin, e1y = -a * Math.sin(t1) * sin + b * Math.cos(t1) * cos;
            double e2x = -a * Math.sin(t2) * cos - b * Math.cos(t2) * sin, e2y = -a * Math.sin(t2) * sin + b * Math.cos(t2) * cos;
            double p1x = cx + a * Math.cos(t1) * cos - b * Math.sin(t1) * sin, p1y = cy + a * Math.cos(t1) * sin + b * Math.sin(t1) * cos;
            double p2x = cx + a * Math.cos(t2) * cos - b * Math.sin(t2) * sin, p2y = cy + a * Math.cos(t2) * sin + b * Math.sin(t2) * cos;
            path.cubicTo((float) (p1x + t * e1x), (float) (p1y + t * e1y), (float) (p2x - t * e2x),
                    (float) (p2y - t * e2y), (float) p2x, (float) p2y);
        }
    }
}

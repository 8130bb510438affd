/*
 * Keeps a fixed-capacity ring of particles in one interleaved float array, eleven floats per
 * particle, wrapped by a VertexArray that GL reads from. addParticle writes the next slot and,
 * once the ring is full, overwrites the oldest slot. bindData must run before draw so each
 * attribute points at its slice of every particle, and unBindData disables those attributes
 * afterwards. The update methods read and rewrite values through the vertex array for every slot
 * up to capacity, including slots never filled.
 */
package app.core;

import android.graphics.Color;
import android.opengl.GLES20;

public class ParticleSystem {
    public static final int POSITION_COMPONENT_COUNT = 3;//位置分量个数
    public static final int COLOR_COMPONENT_COUNT = 3;//颜色分量个数
    public static final int VECTOR_COMPONENT_COUNT = 3;//方向向量分量个数
    public static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;//开始时间分量个数
    /**
     * 3 + 3 + 3 + 1 + 1 = 11 floats per particle. POINT_SIZE_COMPONENT_COUNT is declared below,
     * but it is a compile-time constant, so this qualified forward reference still adds 1.
     */
    public static final int TOTAL_COMPONENT_COUNT =//总分量 = 位置分量 + 颜色分量 +方向分量 + 启动时间分量 + 点大小分量
            POSITION_COMPONENT_COUNT
                    + COLOR_COMPONENT_COUNT
                    + VECTOR_COMPONENT_COUNT
                    + PARTICLE_START_TIME_COMPONENT_COUNT
                    + ParticleSystem.POINT_SIZE_COMPONENT_COUNT;

    public static final int POINT_SIZE_COMPONENT_COUNT = 1;//点大小分量个数
    /**
     * 11 floats times 4 bytes per float gives 44 bytes between the starts of consecutive
     * particles.
     */
    public static final int STRIDE = (POSITION_COMPONENT_COUNT
            + COLOR_COMPONENT_COUNT
            + VECTOR_COMPONENT_COUNT
            + POINT_SIZE_COMPONENT_COUNT
            + PARTICLE_START_TIME_COMPONENT_COUNT)
            * 4;// 占字节的大小

    public final float[] particles;//粒子数组
    public final VertexArray vertexArray;
    public final int maxParticleCount;//最大粒子数

    public int currentParticleCount;//当前粒子数
    public int nextParticle;//下一个粒子

    public ParticleSystem(int maxParticleCount) {
        // Example: a capacity of 1000 particles needs 11000 floats.
        this.particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];//粒子数组大小需要最大粒子数据*总的分量个数
        this.maxParticleCount = maxParticleCount;//最大粒子个数
        vertexArray = new VertexArray(particles);//顶点数组，
    }

    /**
     * 添加粒子
     *
     * @param position    位置
     * @param color       颜色
     * @param direction   方向
     * @param startTime   开始时间
     * @param pointSize   点大小
     */
    public void addParticle(Point3 position,//粒子开始位置
                            int color,//粒子颜色
                            Vector3 direction,//粒子的方向向量
                            float startTime,
                            float pointSize//点的尺寸
    ) {
        // The offset of the slot being written; slot 3, for example, starts at float 33.
        final int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;//粒子偏移量
        int currentOffset = particleOffset;//当前偏移量
        // nextParticle wraps to 0 at capacity while currentParticleCount stops at the maximum.
        // With a capacity of 2, successive adds write slots 0, 1, 0, 1 and the count goes 1, 2, 2,
        // 2.
        nextParticle++;//下一个粒子
        if (currentParticleCount < maxParticleCount) {//当前数量小于粒子总数
            currentParticleCount++;//当前粒子+1
        }
        if (nextParticle == maxParticleCount) {//下一个粒子等于最大粒子数
            nextParticle = 0;//则置0
        }
        // This write order fixes the layout: position at 0-2, color at 3-5, direction at 6-8,
        // start time at 9 and point size at 10. bindData and the update methods depend on these
        // offsets.
        particles[currentOffset++] = position.x;//x
        particles[currentOffset++] = position.y;//y
        particles[currentOffset++] = position.z;//z
        // Channels are scaled from 0..255 to 0..1, and alpha is not stored.
        particles[currentOffset++] = Color.red(color) / 255f;
        particles[currentOffset++] = Color.green(color) / 255f;
        particles[currentOffset++] = Color.blue(color) / 255f;//颜色
        //方向向量
        particles[currentOffset++] = direction.x;
        particles[currentOffset++] = direction.y;
        particles[currentOffset++] = direction.z;
        particles[currentOffset++] = startTime;//开始时间
        particles[currentOffset++] = pointSize;//点的尺寸
        // Only this particle's 11 floats are pushed to the vertex array, not the whole array.
        vertexArray.updateBuffer(particles, particleOffset, TOTAL_COMPONENT_COUNT);
    }

    public void bindData(ParticleProgram particleProgram) {
        // dataOffset advances by component counts, so it is measured in floats: 0, 3, 6, 9, then
        // 10. These match the write order in addParticle, with the stride in bytes.
        int dataOffset = 0;
        vertexArray.setVertexAttribPointer(dataOffset, particleProgram.getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT, STRIDE);//粒子的位置
        dataOffset += POSITION_COMPONENT_COUNT;//设置偏移
        vertexArray.setVertexAttribPointer(dataOffset, particleProgram.getColorAttributeLocation(),
                COLOR_COMPONENT_COUNT, STRIDE);//粒子的颜色
        dataOffset += COLOR_COMPONENT_COUNT;//设置偏移

        vertexArray.setVertexAttribPointer(dataOffset, particleProgram.getDirectionVectorAttributeLocation(),
                VECTOR_COMPONENT_COUNT, STRIDE);//方向向量
        dataOffset += VECTOR_COMPONENT_COUNT;//偏移量

        // Start time is bound at offset 9 and point size at 10, following addParticle's order
        // rather than the order used in the STRIDE sum.
        vertexArray.setVertexAttribPointer(dataOffset, particleProgram.getParticleStartTimeAttributeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);//开始时间

        dataOffset += PARTICLE_START_TIME_COMPONENT_COUNT;

        vertexArray.setVertexAttribPointer(dataOffset, particleProgram.getPointSizeAttributeLocation(),
                POINT_SIZE_COMPONENT_COUNT, STRIDE);//绑定粒子的尺寸

    }

    public void draw() {
        // The ring fills from slot 0 until it is full, so drawing from 0 to the count covers
        // exactly the slots written so far.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);

    }

    public void unBindData(ParticleProgram particleProgram) {
        if (vertexArray != null) {
            vertexArray.disableVertexAttribArray(particleProgram.getPositionAttributeLocation());
            vertexArray.disableVertexAttribArray(particleProgram.getColorAttributeLocation());
            vertexArray.disableVertexAttribArray(particleProgram.getDirectionVectorAttributeLocation());
            vertexArray.disableVertexAttribArray(particleProgram.getParticleStartTimeAttributeLocation());
            vertexArray.disableVertexAttribArray(particleProgram.getPointSizeAttributeLocation());
        }
    }

    /**
     * 更新粒子的弧度位置
     *
     * @param currentTime 当前的时间
     * @param speedScale  速度比
     */
    public void updateArcLocation(float currentTime, float speedScale) {
        // For each slot, z moves by speedScale times direction x times currentTime. Direction y is
        // read as an angle in degrees and direction z as a fixed x shift. The stored z is read
        // back and advanced on every call, so the movement builds up across calls. The stored x
        // and y are replaced and never read.
        for (int i = 0; i < maxParticleCount; i++) {//所有的粒子
            final int particleOffset = i * TOTAL_COMPONENT_COUNT; //粒子偏移量
            float angle = vertexArray.getValue(particleOffset + 6 + 1);//方向向量第二分量，用作角度
            float fixed = vertexArray.getValue(particleOffset + 6 + 2);//方向向量第三分量，用作x偏移
            float z = vertexArray.getValue(particleOffset + 2);//z
            z += speedScale//速度比
                    * vertexArray.getValue(particleOffset + 6)//方向向量
                    * currentTime//当前的时间
            ;
            //正弦
            double radians = Math.toRadians(angle);//弧度
            double cos = Math.cos(radians);//x
            double sin = Math.sin(radians);//y

            // altitude equals z, and circle is a sine wobble of amplitude 0.1 along z.
            double altitude = (float) (z * 1);//高度
            double circle = (float) (Math.sin(10.0f * z) * 0.1f);//正弦偏移
            // Rotates the point (altitude, circle) by the angle. Example: angle 0 and z 0.5 give
            // circle = sin(5) * 0.1 ≈ -0.096, so x = 0.5 + fixed and y ≈ -0.096 - 1.9 ≈ -1.996.
            double xc = (cos * altitude - sin * circle);//扭转
            double yc = (sin * altitude + cos * circle);//
            float x = ((float) xc) + fixed + 0;//最终值
            float y = ((float) yc) - 1.9f;//
            vertexArray.setValue(x, particleOffset);
            vertexArray.setValue(y, particleOffset + 1);
            vertexArray.setValue(z, particleOffset + 2);
        }
    }

    /**
     * 更新粒子位置
     *
     * @param currentTime 当前时间
     * @param speedScale  速度比
     */
    public void updateLocation(float currentTime, float speedScale) {
        // Each position component moves by speedScale times the matching direction component,
        // which sits 6 floats later, times currentTime. Example: x 1, direction x 2, speedScale
        // 0.5 and currentTime 0.1 give x = 1.1.
        for (int i = 0; i < maxParticleCount; i++) {//所有的粒子
            final int particleOffset = i * TOTAL_COMPONENT_COUNT; //粒子偏移量
            for (int j = 0; j < POSITION_COMPONENT_COUNT; j++) {//3各分量
                int offset = particleOffset//粒子偏移量
                        + j;//三个分量
                float value = vertexArray.getValue(offset);//当前的数据值
                float direction = vertexArray.getValue(offset + 6);//方向向量分量
                vertexArray.setValue(
                        value//当前的数据值
                                + speedScale//速度比
                                * direction * currentTime//方向向量*当前时间
                        , offset);//最终偏移量计算
            }
        }
    }

    //更新值
    public void updateValue(int offset, float count, float scale) {
        // Multiplies count consecutive floats, starting at offset within every slot, by scale. For
        // example, offset 3 with count 3 scales the color. Because count is a float, a fractional
        // count such as 2.5 covers 3 floats.
        for (int i = 0; i < maxParticleCount; i++) {//所有的粒子
            final int particleOffset = i * TOTAL_COMPONENT_COUNT + offset; //粒子偏移量
            for (int j = 0; j < count; j++) {//3各分量
                int offsets = particleOffset//粒子偏移量
                        + j;//三个分量
                float value = vertexArray.getValue(offsets);//当前的数据值
                vertexArray.setValue(
                        value * scale//当前的数据值
                        , offsets);//最终偏移量计算
            }
        }


    }
}

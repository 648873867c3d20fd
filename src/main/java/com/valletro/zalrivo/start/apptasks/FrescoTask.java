package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.start.task.Task;
import com.valletro.zalrivo.utils.FrescoMemoryCacheSupplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Blocking, so image loading is set up before any screen requests images.
 */
public class FrescoTask extends Task {

  @Override
  public boolean isBlocking() {
    return true;
  }

  @Override
  public void run() {
    ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(App.getInstance());
    builder.setBitmapMemoryCacheParamsSupplier(new FrescoMemoryCacheSupplier());
    // Downsampling decodes images at a reduced size to lower memory use.
    builder.setDownsampleEnabled(true);
    // Its default JPEG transcoder is native as well; the Java one resizes the same way.
    builder.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
    // Fresco's native memory needs its .so libraries; its Java-heap buffers do the same work.
    builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);

    ImagePipelineConfig config = builder.build();

    Fresco.initialize(App.getInstance(), config);
  }
}

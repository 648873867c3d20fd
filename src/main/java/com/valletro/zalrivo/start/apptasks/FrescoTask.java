package com.valletro.zalrivo.start.apptasks;

import com.valletro.zalrivo.App;
import com.valletro.zalrivo.start.task.Task;
import com.valletro.zalrivo.utils.FrescoMemoryCacheSupplier;
import com.xiaomi.gamecenter.sdk.ImagePipelineInitializer;
import com.xiaomi.gamecenter.sdk.PipelineConfig;
import com.xiaomi.gamecenter.sdk.SupplierUtils;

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
    PipelineConfig.Builder builder = PipelineConfig.newBuilder(App.getInstance());
    builder.memoryCacheParamsSupplier = SupplierUtils.wrap(new FrescoMemoryCacheSupplier());
    // Downsampling decodes images at a reduced size to lower memory use.
    builder.downsampleEnabled = true;

    PipelineConfig config = builder.build();

    ImagePipelineInitializer.init(App.getInstance(), config);
  }
}
